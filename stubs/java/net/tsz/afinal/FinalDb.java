// Stand-in for afinal's FinalDb: keeps beans' fields in SQLite (afinal.db), one table per bean class made on first use.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Columns are the bean's non-static, non-transient fields of type String, int, long, float, double
 * or boolean (boxed or not). Every table has "id INTEGER PRIMARY KEY AUTOINCREMENT", filled into a
 * field named id if the bean has one. Where and order-by strings are SQL fragments used as given.
 */
public class FinalDb {
	private static final String ID = "id";
	private static FinalDb instance;

	private final Context appContext;
	private final SQLiteDatabase db;
	private final Set<Class<?>> checked = new HashSet<Class<?>>();

	private FinalDb(Context appContext) {
		this.appContext = appContext;
		db = appContext.openOrCreateDatabase("afinal.db", Context.MODE_PRIVATE, null);
	}

	public static synchronized FinalDb create(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.appContext != app || !instance.db.isOpen())
			instance = new FinalDb(app);
		return instance;
	}

	public void save(Object bean) {
		db.insertOrThrow(table(bean.getClass()), null, values(bean));
	}

	public void update(Object bean) {
		// Only a field named exactly id serves as the key here, while afinal also accepts a field
		// marked with its @Id annotation or one named _id.
		Field id = field(bean.getClass(), ID);
		if (id == null)
			throw new IllegalArgumentException(bean.getClass().getName() + " has no id field");
		update(bean, ID + " = ?", new String[] { String.valueOf(get(id, bean)) });
	}

	public void update(Object bean, String where) {
		update(bean, where, null);
	}

	public <T> List<T> findAll(Class<T> cls) {
		return query(cls, null, null);
	}

	public <T> List<T> findAll(Class<T> cls, String orderBy) {
		return query(cls, null, orderBy);
	}

	public <T> List<T> findAllByWhere(Class<T> cls, String where) {
		return query(cls, where, null);
	}

	public <T> List<T> findAllByWhere(Class<T> cls, String where, String orderBy) {
		return query(cls, where, orderBy);
	}

	public void deleteByWhere(Class<?> cls, String where) {
		db.delete(table(cls), where, null);
	}

	public void deleteAll(Class<?> cls) {
		db.delete(table(cls), null, null);
	}

	private void update(Object bean, String where, String[] args) {
		ContentValues values = values(bean);
		db.update(table(bean.getClass()), values, where, args);
	}

	private <T> List<T> query(Class<T> cls, String where, String orderBy) {
		List<T> list = new ArrayList<T>();
		List<Field> fields = columns(cls);
		Field id = field(cls, ID);
		if (id != null)
			fields.add(id);
		Cursor c = db.query(table(cls), null, where, null, null, null, orderBy);
		try {
			while (c.moveToNext()) {
				T bean = newInstance(cls);
				for (Field f : fields) {
					int i = c.getColumnIndex(f.getName());
					if (i >= 0 && !c.isNull(i))
						set(f, bean, read(c, i, f.getType()));
				}
				list.add(bean);
			}
		} finally {
			c.close();
		}
		return list;
	}

	/** The table name for the class, creating the table on the first use in this process. */
	private synchronized String table(Class<?> cls) {
		String name = cls.getName().replace('.', '_');
		if (!checked.contains(cls)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
					.append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field f : columns(cls))
				sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
			db.execSQL(sql.append(')').toString());
			checked.add(cls);
		}
		return name;
	}

	/** The mapped fields of the class and its superclasses, without id. */
	private static List<Field> columns(Class<?> cls) {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int mod = f.getModifiers();
				// Fields of any other type, java.util.Date included, are left out, and afinal's
				// @Transient and @Property annotations are not read here, so only the transient
				// modifier or an unmapped type keeps a field out of the table.
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
						|| sqlType(f.getType()) == null || ID.equals(f.getName()))
					continue;
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	private static Field field(Class<?> cls, String name) {
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		return null;
	}

	private static String sqlType(Class<?> t) {
		if (t == String.class)
			return "TEXT";
		if (t == int.class || t == Integer.class || t == long.class || t == Long.class
				|| t == boolean.class || t == Boolean.class)
			return "INTEGER";
		if (t == float.class || t == Float.class || t == double.class || t == Double.class)
			return "REAL";
		return null;
	}

	private static ContentValues values(Object bean) {
		ContentValues v = new ContentValues();
		for (Field f : columns(bean.getClass())) {
			Object o = get(f, bean);
			String k = f.getName();
			if (o == null)
				v.putNull(k);
			else if (o instanceof String)
				v.put(k, (String) o);
			else if (o instanceof Boolean)
				v.put(k, (Boolean) o ? 1 : 0);
			else if (o instanceof Integer || o instanceof Long)
				v.put(k, ((Number) o).longValue());
			else
				v.put(k, ((Number) o).doubleValue());
		}
		return v;
	}

	private static Object read(Cursor c, int i, Class<?> t) {
		if (t == String.class)
			return c.getString(i);
		if (t == int.class || t == Integer.class)
			return c.getInt(i);
		if (t == long.class || t == Long.class)
			return c.getLong(i);
		if (t == boolean.class || t == Boolean.class)
			return c.getInt(i) != 0;
		if (t == float.class || t == Float.class)
			return c.getFloat(i);
		return c.getDouble(i);
	}

	private static Object get(Field f, Object bean) {
		try {
			return f.get(bean);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static void set(Field f, Object bean, Object value) {
		try {
			f.set(bean, value);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static <T> T newInstance(Class<T> cls) {
		try {
			java.lang.reflect.Constructor<T> ctor = cls.getDeclaredConstructor();
			ctor.setAccessible(true);
			return ctor.newInstance();
		} catch (Exception e) {
			throw new RuntimeException("cannot create " + cls.getName(), e);
		}
	}
}
