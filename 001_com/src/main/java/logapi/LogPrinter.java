/*
 * Four-level logging contract, each method taking a tag and a message.
 */
package logapi;

public interface LogPrinter {

    void d(String tag, String msg);

    void i(String tag, String msg);

    void e(String tag, String msg);

    void w(String tag, String msg);

}
