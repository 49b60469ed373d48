/*
 * A plain holder of three strings for one list row: lable, title and desc, each null until its
 * setter is called.
 */
package id.gits.maenbola.dao;

/**
 * One row of AdapterListGlobal.
 */
public class ListViewDao {
    private String lable;
    private String title;
    private String desc;

    public String getLable() {
        return lable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
