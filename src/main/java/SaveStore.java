/*
 * Keeps the high score string in record 1 of its own record store, encoded with writeUTF, and
 * caches it in savedData. The first load reads or seeds the record and sets loaded; later loads
 * only reopen the store. load leaves the store open for its callers to close, while save writes
 * through whichever handle is open.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

final class SaveStore {
    private SaveStore() {
    }

    /**
     * Holds an open handle while non-null; closeStore sets it back to null.
     */
    static RecordStore store;
    static boolean loaded = false;
    static String savedData;

    /**
     * Seeds an empty store with a default string in the same separator format that NameEntryForm
     * writes, and caches it in savedData. On failure the store is closed.
     */
    private static void writeDefaultRecord() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream dataBuffer = new DataOutputStream(bytes);

        try {
            try {
                savedData = "A@0/B*0~C^0(D)0!E#0%F&0>1";
                dataBuffer.writeUTF(savedData);
                byte[] byteRecord = bytes.toByteArray();
                dataBuffer.close();
                store.addRecord(byteRecord, 0, byteRecord.length);
            } catch (IOException e) {
                System.out.println(e);
                throw new RecordStoreException();
            }
        } catch (RecordStoreException rex) {
            closeStore();
            System.out.println(rex);
        }
    }

    /**
     * Opens the store on every call, which save relies on to get a handle. The record itself is
     * read only once per run.
     */
    static final void load() {
        try {

            store = RecordStore.openRecordStore("AGm", true);
            byte[] b;
            if (!loaded) {
                if (store.getNumRecords() == 0) {
                    System.out.println("initialize initialize");
                    writeDefaultRecord();
                } else {
                    b = store.getRecord(1);
                    if (b != null) {
                        try {
                            DataInputStream dataBuffer =
                                    new DataInputStream(new ByteArrayInputStream(b));
                            savedData = dataBuffer.readUTF();
                            dataBuffer.close();
                            // A stored empty string is replaced with the default and written back
                            // by save, which uses the handle still open here.
                            if (savedData.equals("")) {
                                savedData = "A@0/B*0~C^0(D)0!E#0%F&0>1";
                                save(savedData);
                            }
                        } catch (IOException ie) {
                        }
                    }
                }
                loaded = true;
            }
        } catch (RecordStoreException rex) {
            System.out.println(rex);
        }
    }

    static final void closeStore() {
        if (store != null) {
            try {
                store.closeRecordStore();
            } catch (RecordStoreException rex) {
            }
            store = null;
        }
    }

    /**
     * The cache takes the new string even when encoding or the write fails, since those errors are
     * swallowed. Only record ID 1 is written.
     */
    static final void save(String data) {
        try {
            byte[] byteRecord;

            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream dataBuffer = new DataOutputStream(bytes);
                dataBuffer.writeUTF(data);
                byteRecord = bytes.toByteArray();
                dataBuffer.close();
            } catch (IOException ie) {
                throw new RecordStoreException();
            }
            // With no open store, load opens one just for this write and it is closed again.
            // Otherwise the open handle is reused and left open.
            if (store == null) {
                load();
                store.setRecord(1, byteRecord, 0, byteRecord.length);
                closeStore();
                System.out.println("data\t\t=" + byteRecord);
            } else {
                store.setRecord(1, byteRecord, 0, byteRecord.length);
            }
        } catch (RecordStoreException rex) {
        }
        savedData = data;
    }

    /**
     * Loads at most once per run and closes the store right after, so reading does not keep it
     * open.
     */
    static final String getSavedData() {
        if (!loaded) {
            load();
            closeStore();
        }
        return savedData;
    }
}
