package kotlin.io.path;

import java.nio.file.Path;

/** A node of a file-tree walk: its path, its file key and its parent node. */
public final class f_2 {
    public final Path a;
    public final Object b;
    public final f_2 c;

    public f_2(Path a, Object b, f_2 c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
