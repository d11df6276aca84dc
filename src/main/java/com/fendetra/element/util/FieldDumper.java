/*
 * Prints to standard output the String, int and long fields declared by the object's own runtime
 * class, including private and static ones; fields of other types and inherited fields are
 * skipped.
 */
package com.fendetra.element.util;

import java.lang.reflect.Field;

/**
 * 反射工具类
 * 
 */
public class FieldDumper {
	public static void dumpFields(Object o) {
		Field fields[] = o.getClass().getDeclaredFields();
		Class<?> type;
		Field.setAccessible(fields, true); 

		System.out.println("*********************" + o.getClass().toString()
				+ "*****************");
		for (int i = 0; i < fields.length; i++) {
			type = fields[i].getType();
			// Each field read is caught on its own, so one failure prints a trace and the loop
			// goes on.
			try {
				if (type.equals(String.class))
					System.out.println(fields[i].getType() + " "
							+ fields[i].getName() + " : "
							+ fields[i].get(o));
				else if (type.equals(int.class))
					System.out.println(fields[i].getType() + " "
							+ fields[i].getName() + " : "
							+ fields[i].getInt(o));
				else if (type.equals(long.class))
					System.out.println(fields[i].getType() + " "
							+ fields[i].getName() + " : "
							+ fields[i].getLong(o));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
