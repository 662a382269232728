package ads.event;

public interface AdListener2 {
    // Default-argument helpers: each set bit in i replaces the matching argument with its default.
    final class AdListenerHelper {
        public static void onAdFillFailed(AdListener2 adListener2, Integer num, String str, int i) {
            if ((i & 1) != 0) {
                num = 0;
            }
            if ((i & 2) != 0) {
                str = "";
            }
            adListener2.onAdFillFailed(num, str, (i & 4) != 0 ? Float.valueOf(0.0f) : null);
        }

        public static void onAdShown(AdListener2 adListener2) {
            adListener2.onAdShown("");
        }

        public static void onAdShowFailed(AdListener2 adListener2, Integer num, String str, String str2, int i) {
            if ((i & 1) != 0) {
                num = 0;
            }
            if ((i & 2) != 0) {
                str = "";
            }
            if ((i & 4) != 0) {
                str2 = "";
            }
            adListener2.onAdShowFailed(num, str, str2);
        }

        public static void onAdClosed(AdListener2 adListener2) {
            adListener2.onAdClosed(true, "");
        }
    }

    void onAdClicked(String str);

    void onAdClosed(boolean z, String str);

    void onAdCompleted(String str);

    void onAdFillFailed(Integer num, String str, Float f);

    void onAdFilled(AdProvider adProvider, Float f);

    void onAdLoaded();

    void onAdShowFailed(Integer num, String str, String str2);

    void onAdShown(String str);
}
