package com.torbedor.iReader.account;

import com.torbedor.iReader.tools.FILE;

/**
 * The reading records waiting in the statistics file (a JSON array of BookReadRecord).
 */
public class BehaviorData {
    private String records = "";

    void collect() {
        String path = ReadStatKeys.filePath;
        if (path != null && FILE.isExist(path)) {
            records = ExperienceOpenBookManager.readFile(path);
        }
    }

    public String getRecords() {
        return records;
    }
}
