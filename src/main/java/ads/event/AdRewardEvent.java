package ads.event;

public abstract class AdRewardEvent extends AdProvider {
}
