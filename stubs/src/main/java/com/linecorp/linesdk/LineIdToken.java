// Stand-in for the LINE sign-in SDK's ID token (SDK not served): the claims the app reads.
package com.linecorp.linesdk;

public class LineIdToken {
    private final String rawString;
    private final String subject;
    private final String email;
    private final String picture;

    public LineIdToken(String rawString, String subject, String email, String picture) {
        this.rawString = rawString;
        this.subject = subject;
        this.email = email;
        this.picture = picture;
    }

    public String getRawString() {
        return rawString;
    }

    public String getSubject() {
        return subject;
    }

    public String getEmail() {
        return email;
    }

    public String getPicture() {
        return picture;
    }
}
