package ads.event;

public abstract class AdSplashEvent extends AdProvider {
}
