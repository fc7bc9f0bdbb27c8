package cloud;

/**
 * Where a book was last read on any device, as the cloud keeps it: the reading position, when it
 * was saved and on which device.
 */
public class BookNoteData {
    public String position;
    public long time;
    public String deviceName;
}
