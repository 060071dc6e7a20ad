/*
 * Keeps one integer in a record store named HLC, written as a four-byte big-endian int in the
 * record that an unfiltered enumeration returns first. readValue opens the store, reads that
 * record or creates it holding 0 when there is none, then closes the store. writeValue calls
 * readValue first, then reopens the store and overwrites the record when the new value is at least
 * the stored one or the stored one is 21 or more. Record store errors are caught and dropped, so a
 * failed read returns whatever val last held.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * <strong>Title</strong><br>
 * ScoreStore
 */
public class ScoreStore {

  private RecordStore rs = null;
  /**
   * Last value read, starting at 0; readValue returns it unchanged when the store cannot be opened
   * or read.
   */
  private int val = 0;

  private int x = 0;

  public ScoreStore() {
  }

  public void openStore() {
    try {
      rs = RecordStore.openRecordStore("HLC", true);
    } catch (RecordStoreFullException e) {
    } catch (RecordStoreNotFoundException e) {
    } catch (RecordStoreException e) {
    }
  }

  public void closeStore() {
    try {
      rs.closeRecordStore();
    } catch (RecordStoreNotOpenException e) {
    } catch (RecordStoreNotFoundException e) {
    } catch (RecordStoreException e) {
    }
  }

  public int readValue() {
    openStore();
    if (rs == null) {
      return val;
    }
    try {
      RecordEnumeration re = rs.enumerateRecords(null, null, false);
      // With no records, nextRecordId throws InvalidRecordIDException, which leads to the branch
      // below that creates a record holding 0.
      int recId = re.nextRecordId();
      ByteArrayInputStream bais = new ByteArrayInputStream(rs.getRecord(recId));
      DataInputStream dis = new DataInputStream(bais);
      try {
        // A record shorter than four bytes raises EOFException, and val then keeps its earlier
        // value.
        val = dis.readInt();
      } catch (EOFException e1) {
      }
    } catch (InvalidRecordIDException e2) {
      // no record yet: create one holding 0
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      DataOutputStream dos = new DataOutputStream(baos);
      try {
        dos.writeInt(0);
        dos.flush();
      } catch (IOException e) {
      }
      byte[] bytes = baos.toByteArray();
      try {
        rs.addRecord(bytes, 0, bytes.length);
      } catch (RecordStoreException e) {
      }
      val = 0;
      baos = null;
      bytes = null;
    } catch (RecordStoreFullException e) {
    } catch (RecordStoreNotFoundException e) {
    } catch (RecordStoreNotOpenException e) {
    } catch (RecordStoreException e) {
    } catch (IOException e) {
    }
    closeStore();
    return val;
  }

  public void writeValue(int value) {
    // readValue opens and closes the store itself, so the store is opened for setRecord only
    // after it returns.
    boolean canSave = false;
    int currentScore = readValue();
    openStore();
    if (rs == null) {
      return;
    }
    // Both sides are evaluated. Example: with 15 stored, a new 12 is not saved; with 25 stored, a
    // new 3 is saved because the stored value is 21 or more.
    if (value >= currentScore | currentScore >= 21) {
      canSave = true;
    }
    if (canSave) {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      DataOutputStream dos = new DataOutputStream(baos);
      try {
        RecordEnumeration re = rs.enumerateRecords(null, null, false);
        int recId = re.nextRecordId();
        try {
          dos.writeInt(value);
          dos.flush();
        } catch (IOException e) {
        }
        byte[] bytes = baos.toByteArray();
        try {
          rs.setRecord(recId, bytes, 0, bytes.length);
        } catch (RecordStoreException e) {
        }
      } catch (InvalidRecordIDException e1) {
      } catch (RecordStoreException e) {
        System.out.println(e);
        e.printStackTrace();
      }
    }
    closeStore();
  }
}
