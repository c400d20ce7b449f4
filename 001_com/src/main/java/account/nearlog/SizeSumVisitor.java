/*
 * Adds each visited file's size into element 0 of the caller's one-element array, so
 * NearLogger.isXLogFileSizeTooLarger can read the total once Files.walkFileTree returns.
 */
package account.nearlog;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

public class SizeSumVisitor extends SimpleFileVisitor<Path> {

    public final long[] sizeHolder;

    public SizeSumVisitor(NearLogger nearLogger, long[] sizeHolder) {
        super();
        this.sizeHolder = sizeHolder;
    }

    @Override
    public FileVisitResult visitFile(Path path, BasicFileAttributes attrs) throws IOException {
        long[] jArr = this.sizeHolder;
        // Never reset here; the caller starts it at zero.
        jArr[0] = jArr[0] + attrs.size();
        return FileVisitResult.CONTINUE;
    }
}
