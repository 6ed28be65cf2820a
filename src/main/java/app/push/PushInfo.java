/*
 * Collects an app's package name, version code and name, build id, push token, topics and client
 * time into public fields, then flattens them by reflection into a Properties map. Each key is the
 * field's JsonName value, or the field name when that annotation is absent. The constructor fills
 * every field once. Failed version lookups fall back to 0 and to the one-character string from
 * unknownVersion(). toProperties renders each value with String.valueOf, so a null field is stored
 * as the text "null".
 */
package app.push;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.Properties;

public class PushInfo {
	@JsonName(value = "g_pkgname")
	public String packageName;
	@JsonName(value = "g_pkgvercode")
	public int versionCode;
	@JsonName(value = "g_pkgvername")
	public String versionName;
	@JsonName(value = "g_token")
	public String token;
	@JsonName(value = "g_topics")
	public String topics;
	@JsonName(value = "g_client_time")
	public Long clientTime;
	@JsonName(value = "g_bid")
	public String buildId;
	public PushInfo(Context context, String token, String topics, long clientTime) {
			this.packageName = context.getPackageName();
			try {
				// A missing package or any other Throwable from the package manager leaves
				// versionCode at 0 instead of failing construction.
				this.versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			} catch (Throwable e) {
				this.versionCode = 0;
			}
			try {
				// Looks the package info up a second time, so a failure here is handled apart from
				// the one above.
				this.versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			} catch (Throwable e) {
				this.versionName = unknownVersion();
			}
			// String.valueOf turns a null build id into "null".
			this.buildId = String.valueOf(ConfigReader.getInstance().getBuildId());
			this.token = token;
			this.topics = topics;
			this.clientTime = clientTime;
	
	}
	/**
	 * Builds an 11-character string at call time from the table cs. Each slot is restored by its
	 * own XOR mask, by subtraction from a constant, or by integer division of a constant.
	 * toProperties puts the result in front of an exception message.
	 */
	public static String errorPrefix() {
		char[] cs = {(char) 237, (char) 190, (char) 192, (char) 193, (char) 199, (char) 160, (char) 131, (char) 172,
				(char) 169, (char) 236, (char) 232};
		char[] chars = new char[11];
		chars[0] = (char) (cs[0] ^ 0xb9);
		chars[1] = (char) (cs[1] ^ 0xd1);
		chars[2] = (char) (-cs[2] + 299);
		chars[3] = (char) (19493 / cs[3]);
		chars[4] = (char) (cs[4] ^ 0xa9);
		chars[5] = (char) (10880 / cs[5]);
		chars[6] = (char) (12707 / cs[6]);
		chars[7] = (char) (19952 / cs[7]);
		chars[8] = (char) (-cs[8] + 266);
		chars[9] = (char) (13688 / cs[9]);
		chars[10] = (char) (cs[10] ^ 0xc8);
		return String.valueOf(chars);

	}
	/**
	 * Produces one character by subtracting the table value from 206. The constructor uses it when
	 * the version name cannot be read.
	 */
	public static String unknownVersion() {
		char[] cs = {(char) 158};
		char[] chars = new char[1];
		chars[0] = (char) (-cs[0] + 206);
		return String.valueOf(chars);

	}
	public Properties toProperties() {
			Properties properties = new Properties();
			// getFields returns only public fields, inherited ones included, in no guaranteed
			// order. Properties keeps no order either.
			Field[] fields = getClass().getFields();
			for (int i = 0; i < fields.length; i++) {
				Field field = fields[i];
				try {
					// Fields marked JsonIgnore are left out of the map entirely.
					if (field.isAnnotationPresent(JsonIgnore.class)) {
						continue;
					}
	
					String key = field.isAnnotationPresent(JsonName.class) ? field.getAnnotation(JsonName.class).value() : field.getName();
					// A null field value is stored as the text "null" rather than skipped.
					// field.get may throw when the field cannot be read.
					String value = String.valueOf(field.get(this));
					properties.setProperty(key, value);
	
				} catch (Exception e) {
					// A failure on one field drops only that field; the loop carries on with the
					// remaining fields.
					String log = errorPrefix() + e.getMessage();
				}
			}
			return properties;
	
	}


}
