/*
 * Pairs a beat's display name with its id, built from the beat query rows; the adapter shows the
 * name and the beat screen sends the id on a tap.
 */
package pritalor.dsgroup;

public class BeatNewModalClass {

    String beat_name;
    String beat_id;

    public BeatNewModalClass(String beat_name, String mBeat_id) {
        this.beat_name = beat_name;
        this.beat_id = mBeat_id;
    }

    public String getBeat_name() {
        return beat_name;
    }

    public String getBeat_id() {
        return beat_id;
    }
}
