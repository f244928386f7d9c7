/*
 * Keeps the difficulty and the unlocked tracks in record 1 of an RMS store. Byte 0 is the
 * difficulty, and bytes 1-7 hold one flag per track, where nonzero means unlocked. load replaces
 * the defaults only when a record exists. save adds the record the first time and overwrites it
 * after that. Failures are printed and leave the fields unchanged.
 */
import javax.microedition.rms.RecordStore;

/**
 * What the player keeps between runs: the difficulty and the unlocked tracks, in one record.
 */
public final class PlayerData {
    private static final String STORE = "playerdata";
    private static PlayerData instance;

    /** 1 or 2; scales the opponents' speed. */
    public int difficulty = 1;
    public boolean[] unlocked = new boolean[7];

    private PlayerData() {
        // Track 0 is open on a first run, before anything is stored.
        this.unlocked[0] = true;
    }

    public static PlayerData getInstance() {
        if (instance == null) instance = new PlayerData();
        return instance;
    }

    public final void load() {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            if (store.getNumRecords() > 0) {
                // RMS numbers records from 1, so the record added by the first save is record 1.
                byte[] data = store.getRecord(1);
                this.difficulty = data[0];
                for (int i = 0; i < this.unlocked.length; i++)
                    this.unlocked[i] = data[i + 1] != 0;
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void save() {
        byte[] data = new byte[1 + this.unlocked.length];
        data[0] = (byte) this.difficulty;
        for (int i = 0; i < this.unlocked.length; i++)
            data[i + 1] = (byte) (this.unlocked[i] ? 1 : 0);
        try {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
