package cloudmodel;

/**
 * What the cloud says about a book before it is downloaded again: its address, DRM need and
 * version, and its catalogue (resource name, id, type and version).
 */
public class CloudBookInfo {
    public String downloadUrl;
    public boolean drmAuth;
    public int bookVersion;
    public String resourceName;
    public int resourceId;
    public int resourceType;
    public int resourceVersion;
}
