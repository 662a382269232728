package ads.event;

public abstract class AdController extends AdProvider {
    public abstract void removeShownBanners();
}
