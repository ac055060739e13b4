/*
 * Counts the billing messages sent toward activating a paid item and keeps that count as one byte
 * in a record store whose name the caller gives. Each constructor sets the goal, starts the count
 * at zero and replaces the static instance. load restores the count, save increments and persists
 * it, and init restarts from zero. Once the count reaches needSendNum, isActive becomes true.
 */
package com.galritra.hqrs;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * <p>
 * Title: 短信计费类
 * </p>
 * <p>
 * Description:短信计费类
 * </p>
 */
public class SMS {
	public byte gameState;// 记录游戏状态
	public byte needSendNum;// 需要发送的短信数量
	public byte hasSendNum;// 已发送的短信数量
	public boolean isActive;// 本次激活是否成功
	public String[] strDes;// 玩家购买商品描述
	public String name;// 记录rms,对应的一个短信
	public static SMS instance;// 短信计费当前实例

	public SMS(String rsName, byte needNum) {// 需要发送的短信数，不成功时清零重计
		needSendNum = needNum;
		hasSendNum = 0;
		isActive = false;
		name = rsName;
		instance = this;
	}

	public SMS(String rsName, byte needNum, byte gstate) {
		gameState = gstate;
		needSendNum = needNum;
		hasSendNum = 0;
		isActive = false;
		name = rsName;
		instance = this;
	}

	public SMS(String rsName, byte needNum, byte gstate, String[] descrition) {
		strDes = descrition;
		gameState = gstate;
		needSendNum = needNum;
		hasSendNum = 0;
		isActive = false;
		name = rsName;
		instance = this;
	}

	// 激活失败时，重新开始计费
	public void init() {
		isActive = false;
		hasSendNum = 0;
		// Deleting and then recreating the store leaves exactly one record, ID 1, which is the
		// record load reads.
		try {
			RecordStore.deleteRecordStore(name);
		} catch (RecordStoreException rse) {
			/* 删除失败,可能是第一次激活 */
		}

		try {
			RecordStore payRecord = RecordStore.openRecordStore(name, true);
			byte[] data = new byte[1];
			data[0] = hasSendNum;
			payRecord.addRecord(data, 0, data.length);
			payRecord.closeRecordStore();
		} catch (RecordStoreException rse) {
		}
	}

	public boolean save() {
		// For example, with needSendNum 3 the third call stores 3 and returns true. Storage errors
		// are ignored, so the in-memory count still rises.
		hasSendNum++;
		String recordStoreName = name;
		try {
			RecordStore.deleteRecordStore(recordStoreName);
		} catch (RecordStoreException rse) {
			/* 删除失败,可能是第一次激活 */
		}

		try {
			RecordStore payRecord = RecordStore.openRecordStore(recordStoreName,
					true);
			byte[] data = new byte[1];
			data[0] = hasSendNum;
			payRecord.addRecord(data, 0, data.length);
			payRecord.closeRecordStore();
		} catch (RecordStoreException rse) {
		}

		if (hasSendNum >= needSendNum) {
			isActive = true;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Runs the same test as save without changing the count.
	 */
	public boolean isComplete() {
		if (hasSendNum >= needSendNum) {
			isActive = true;
			return true;
		} else {
			return false;
		}
	}

	public void load() {
		RecordStore monthRecord;
		String recordStoreName = name;
		try {
			monthRecord = RecordStore.openRecordStore(recordStoreName, false);
			byte[] data = monthRecord.getRecord(1);
			// Only record 1 is read; a missing store sets the count to 0 and leaves isActive as it
			// was.
			hasSendNum = data[0];
			if (hasSendNum >= needSendNum) {
				isActive = true;
			}
			monthRecord.closeRecordStore();
		} catch (RecordStoreException rse) {
			// not exist this record
			hasSendNum = 0;
		}
	}
}
