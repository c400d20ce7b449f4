/*
 * Contract for one frequency rule: isInterrupted can refuse a key, and the start and finish
 * callbacks let the rule follow each key's requests.
 */
package app.request.freq;

public interface FreqStrategy {
    boolean isInterrupted(String key);
    void onRequestStart(String key);
    void onRequestFinished(String key, boolean success);
}
