package ads.event;

public abstract class BaseAdEvent extends AdProvider {
}
