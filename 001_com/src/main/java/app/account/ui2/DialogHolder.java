/*
 * Static slot that showUpdateDialog fills whenever it goes on to prepare a dialog for showing.
 */
package app.account.ui2;

public class DialogHolder {

    public static UpdateDialog currentDialog;
}
