/*
 * Serializable value holding a banner's title, link and photo; with no setters it stays fixed
 * after construction.
 */
package id.gits.maenbola.dao;

import java.io.Serializable;

public class BannerDao  implements Serializable{
    private String title;
    private String url;
    private String photo;

    public BannerDao() {
    }

    public String getTitle() {
        return title;
    }


    public String getUrl() {
        return url;
    }

    /**
     * Replaces each "https" with "http", and a null photo throws NullPointerException.
     */
    public String getPhoto() {
        return photo.replace("https","http");

    }

    public BannerDao(String title, String url, String photo) {
        this.title = title;
        this.url = url;
        this.photo = photo;
    }
}
