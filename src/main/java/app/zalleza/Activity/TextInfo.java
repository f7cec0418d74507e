/*
 * Holds a track's artist, album, genre, title, year and summary as strings, each with a getter and
 * setter. The constructor sets nothing, so every getter returns null until its setter has been
 * called.
 */
package app.zalleza.Activity;

public class TextInfo {
	String artist;
	String album;
	String genre;
	String title;
	String year;
	String summary;

	public TextInfo() {

	}

	public String getGenre() {
		return genre;
	}

	public String getAlbum() {
		return album;
	}

	public String getArtist() {
		return artist;
	}

	public String getTitle() {
		return title;
	}

	public String getYear() {
		return year;
	}

	public String getSummary() {
		return summary;
	}

	public void setGenre(String genre2) {
		genre = genre2;
	}

	public void setAlbum(String album2) {
		album = album2;
	}

	public void setArtist(String artist2) {
		artist = artist2;
	}

	public void setTitle(String title2) {
		title = title2;
	}

	public void setYear(String year2) {
		year = year2;
	}

	public void setSummary(String summary2) {
		summary = summary2;
	}
}
