package qqsignin;

/**
 * Stand-in for the QQ sign-in service, which can't be had here. Its only answer is the QQ account
 * signed in on this device, which nothing in the app sets; with none it refuses.
 */
public class QQSignIn {

    public interface Listener {

        void onComplete(String nickname, String avatarUrl);

        void onError();
    }

    private static String nickname;
    private static String avatarUrl;

    /**
     * Sets the QQ account signed in on this device, or none when nickname is null.
     */
    public static void setAccount(String nickname, String avatarUrl) {
        QQSignIn.nickname = nickname;
        QQSignIn.avatarUrl = avatarUrl;
    }

    public static void login(Listener listener) {
        if (nickname == null) {
            listener.onError();
        } else {
            listener.onComplete(nickname, avatarUrl);
        }
    }
}
