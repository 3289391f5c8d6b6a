/*
 * An ordered list of Field items rendered as a comma-separated select list. addAsAlias and
 * removeAsAlias change each field in place.
 */
package cn.com.rentetra.sdk.framework.search;

import java.util.ArrayList;
import java.util.List;

public class Fields implements Search {

	List<Field> fields = new ArrayList<Field>();

	Fields() {};

	public Search append(Field f) {
		fields.add(f);
		return this;
	}

	@Override
	public String toHql() {
		StringBuilder s = new StringBuilder();
		for (Search search : fields) {
			// With two aliased fields this builds "dict.id.name  as  name ,dict.id  as  id ,", and
			// the trailing comma is removed next.
			s.append(search.toHql()).append(",");
		}
		// An empty list renders "". Any field output ends in a space, so a non-empty list always
		// passes this check.
		if (s.length() > 1) {
			s = s.delete(s.length() - 1, s.length());
		}
		return s.toString();
	}

	public boolean isEmpty() {
		if (this.fields.size() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Each field keeps any existing non-blank alias. Only missing aliases are filled in.
	 */
	public Fields addAsAlias() {
		for (int i = 0; i < fields.size(); i++) {
			Field f = fields.get(i);
			f.addAsAlias();
		}
		return this;
	}

	public Fields removeAsAlias() {
		for (int i = 0; i < fields.size(); i++) {
			Field f = fields.get(i);
			f.removeAsAlias();
		}
		return this;
	}

	public static void main(String[] args) {
		Fields f = new Fields();
		f.append(new Field("dict.id.name"));
		f.append(new Field("dict.id.sex", "sss"));
		f.append(new Field("dict.id"));
		f.addAsAlias();
		System.out.println(f.toHql());
		f.removeAsAlias();
		System.out.println(f.toHql());
	}
}
