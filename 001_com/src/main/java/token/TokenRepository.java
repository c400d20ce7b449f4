package token;

/** The repository that the auth tasks of AuthTaskViewModel share. */
public interface TokenRepository {
}
