// Stand-in for the J2ME API's javax.microedition.rms.RecordStore: a plain replacement, not an emulator.
// Each store is one file in the folder the runtime sets (Host.rmsDir = filesDir/rms), written on every change.
package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.microedition.lcdui.Host;

public class RecordStore {

	private static final Map<String, RecordStore> open = new HashMap<String, RecordStore>();

	private final String name;
	private final File file;
	private final TreeMap<Integer, byte[]> records = new TreeMap<Integer, byte[]>();
	private int nextId = 1;
	private int openCount;

	private RecordStore(String name, File file) {
		this.name = name;
		this.file = file;
	}

	private static File fileOf(String name) throws RecordStoreException {
		File dir = Host.rmsDir;
		if (dir == null) {
			throw new RecordStoreException("RMS not initialised");
		}
		return new File(dir, URLEncoder.encode(name, StandardCharsets.UTF_8) + ".rs");
	}

	/**
	 * No name check in this stub: MIDP throws IllegalArgumentException for a name that is empty or
	 * longer than 32 characters.
	 */
	public static RecordStore openRecordStore(String name, boolean create) throws RecordStoreException {
		synchronized (RecordStore.class) {
			RecordStore rs = open.get(name);
			if (rs == null) {
				File f = fileOf(name);
				rs = new RecordStore(name, f);
				if (f.exists()) {
					rs.load();
				} else if (create) {
					rs.save();
				} else {
					throw new RecordStoreNotFoundException(name);
				}
				open.put(name, rs);
			}
			rs.openCount++;
			return rs;
		}
	}

	public static void deleteRecordStore(String name) throws RecordStoreException {
		synchronized (RecordStore.class) {
			if (open.containsKey(name)) {
				throw new RecordStoreException("still open: " + name);
			}
			File f = fileOf(name);
			if (!f.exists()) {
				throw new RecordStoreNotFoundException(name);
			}
			f.delete();
		}
	}

	public int addRecord(byte[] data, int offset, int numBytes) throws RecordStoreException {
		synchronized (RecordStore.class) {
			checkOpen();
			int id = nextId++;
			records.put(id, copy(data, offset, numBytes));
			save();
			return id;
		}
	}

	public void setRecord(int id, byte[] data, int offset, int numBytes) throws RecordStoreException {
		synchronized (RecordStore.class) {
			checkOpen();
			if (!records.containsKey(id)) {
				throw new InvalidRecordIDException("record " + id);
			}
			records.put(id, copy(data, offset, numBytes));
			save();
		}
	}

	/** A copy of the record's data, or null if it has none. */
	public byte[] getRecord(int id) throws RecordStoreException {
		synchronized (RecordStore.class) {
			checkOpen();
			byte[] data = records.get(id);
			if (data == null) {
				throw new InvalidRecordIDException("record " + id);
			}
			return data.length == 0 ? null : data.clone();
		}
	}

	public int getNumRecords() throws RecordStoreNotOpenException {
		synchronized (RecordStore.class) {
			checkOpen();
			return records.size();
		}
	}

	public void closeRecordStore() throws RecordStoreException {
		synchronized (RecordStore.class) {
			checkOpen();
			if (--openCount == 0) {
				open.remove(name);
			}
		}
	}

	private void checkOpen() throws RecordStoreNotOpenException {
		if (openCount <= 0) {
			throw new RecordStoreNotOpenException(name);
		}
	}

	private static byte[] copy(byte[] data, int offset, int numBytes) {
		byte[] b = new byte[numBytes];
		if (numBytes > 0) {
			System.arraycopy(data, offset, b, 0, numBytes);
		}
		return b;
	}

	private void load() throws RecordStoreException {
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			nextId = in.readInt();
			for (int n = in.readInt(); n > 0; n--) {
				int id = in.readInt();
				byte[] b = new byte[in.readInt()];
				in.readFully(b);
				records.put(id, b);
			}
		} catch (IOException e) {
			throw new RecordStoreException(name + ": " + e);
		}
	}

	private void save() throws RecordStoreException {
		file.getParentFile().mkdirs();
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			out.writeInt(nextId);
			out.writeInt(records.size());
			for (Map.Entry<Integer, byte[]> e : records.entrySet()) {
				out.writeInt(e.getKey());
				out.writeInt(e.getValue().length);
				out.write(e.getValue());
			}
		} catch (IOException e) {
			// Any write failure becomes RecordStoreFullException in this stub, while MIDP keeps
			// that for a store with no room left and uses RecordStoreException for other failures.
			throw new RecordStoreFullException(name + ": " + e);
		}
	}
}
