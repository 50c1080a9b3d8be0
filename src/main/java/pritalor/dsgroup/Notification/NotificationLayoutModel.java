/*
 * Holds one notification row for the list screen: id, title, message, the split date and time, the
 * image path and file name, the raw delete_status text and a decoded bitmap. The fields are
 * package-visible, and each has a plain getter and setter.
 */
package pritalor.dsgroup.Notification;

import android.graphics.Bitmap;

public class NotificationLayoutModel {

    String id;
    String title;
    String msg;
    String date;
    String time;
    String image_path;
    /**
     * Only the file-name part of image_path; it stays null, like image_path and bitmap, when the
     * row has no image.
     */
    String imageName1;
    String flag;
    Bitmap bitmap;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getImageName1() {
        return imageName1;
    }

    public void setImageName1(String imageName1) {
        this.imageName1 = imageName1;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
