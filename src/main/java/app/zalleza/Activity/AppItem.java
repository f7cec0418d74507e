package app.zalleza.Activity;

/**
 * One entry of the app catalogue. The fields are those of TextInfo: title is the app name, artist
 * the app link, genre the account link and album the icon url.
 */
public class AppItem extends TextInfo {

	public AppItem() {

	}

	public String getUrl() {
		return artist;
	}
}
