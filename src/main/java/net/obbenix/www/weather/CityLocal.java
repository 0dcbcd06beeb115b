/*
 * Keeps one shared city for the current location, created on the first getInstance and marked
 * local. update copies the given key and name into that same object, so holders of getCity see the
 * change. It then notifies the single registered listener, passing the argument city rather than
 * the stored one.
 */
package net.obbenix.www.weather;

public class CityLocal {
    private static CityLocal mSelf = null;
    private CityWeather.City mCity = null;
    private LocalUpdateListenner mLocalUpdateListenner = null;

    private CityLocal() {
        mCity = new CityWeather.City();
        mCity.local = true;
    }

    public static CityLocal getInstance() {
        if (null == mSelf) {
            mSelf = new CityLocal();
        }
        return mSelf;
    }

    public CityWeather.City getCity() {
        return mCity;
    }

    /**
     * A new listener replaces the previous one, and null turns notification off.
     */
    public void setLocalUpdateListenner(LocalUpdateListenner localUpdateListenner) {
        this.mLocalUpdateListenner = localUpdateListenner;
    }

    public void update(CityWeather.City city) {
        mCity.key = city.key;
        mCity.name = city.name;
        if (mLocalUpdateListenner != null) {
            mLocalUpdateListenner.onUpdate(city);
        }
    }

    public static interface LocalUpdateListenner {
        void onUpdate(CityWeather.City city);
    }
}
