/*
 * Converts objects to and from byte arrays with Java object streams, as UserInfoDb does for its
 * blobs. Neither method throws: null or empty input gives null, and a failed stream prints its
 * stack trace and also gives null.
 */
package com.valreria.linju.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 提供序列化和逆序列化对象的静态方法
 *
 */
public class SerializeUtil {
	/** 逆序列化成一个对象 */
	public static Object deserialize(byte[] bytes) {
		Object result = null;
		if ((bytes != null) && (bytes.length != 0)) {
			ByteArrayInputStream bis = null;
			ObjectInputStream ois = null;
			try {
				bis = new ByteArrayInputStream(bytes);
				ois = new ObjectInputStream(bis);
				result = ois.readObject();
				ois.close();
				bis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/** 将一个对象序列化成字节数组 */
	public static byte[] serialize(Object object) {
		byte[] bytes = null;
		if (object != null) {
			ByteArrayOutputStream bos = null;
			ObjectOutputStream oos = null;
			try {
				bos = new ByteArrayOutputStream();
				oos = new ObjectOutputStream(bos);
				// Every object reached from the argument must be Serializable, or writeObject
				// throws and null is returned.
				oos.writeObject(object);
				oos.flush();
				bytes = bos.toByteArray();
				oos.close();
				bos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bytes;
	}
}
