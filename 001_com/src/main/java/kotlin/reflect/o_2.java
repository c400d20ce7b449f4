package kotlin.reflect;

import java.util.List;

public interface o_2 {
    List<KTypeProjection> b();

    KClassifier c();
}
