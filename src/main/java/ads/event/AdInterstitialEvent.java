package ads.event;

public abstract class AdInterstitialEvent extends AdProvider {
}
