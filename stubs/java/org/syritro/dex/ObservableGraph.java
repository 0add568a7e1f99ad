package org.syritro.dex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.sparsity.sparksee.gdb.AttributeKind;
import com.sparsity.sparksee.gdb.DataType;
import com.sparsity.sparksee.gdb.Value;

/**
 * Stand-in for the workbench's graph store (stubs/): node types, string attributes and nodes, in
 * plain Java. Ids count from 1; 0 is the invalid type, attribute and object, as sparksee's
 * constants are. Only the members taking a Value need sparksee's natives.
 */
public class ObservableGraph {

	/** What getType and getAttribute return: a named type or attribute. */
	public static class Named {
		private final String name;

		Named(String name) { this.name = name; }

		public String getName() { return name; }
	}

	private final List<String> typeNames = new ArrayList<String>();
	private final List<String> attributeNames = new ArrayList<String>();
	private final List<Integer> attributeTypes = new ArrayList<Integer>();
	private final Map<Long, Integer> objectTypes = new LinkedHashMap<Long, Integer>();
	private final Map<Integer, Map<Long, String>> values = new HashMap<Integer, Map<Long, String>>();

	public int findType(String name) {
		return typeNames.indexOf(name) + 1;
	}

	public int newNodeType(String name) {
		typeNames.add(name);
		return typeNames.size();
	}

	public Named getType(int type) {
		return new Named(typeNames.get(type - 1));
	}

	public List<Integer> findNodeTypes() {
		List<Integer> types = new ArrayList<Integer>();
		for (int type = 1; type <= typeNames.size(); type++)
			types.add(type);
		return types;
	}

	public int findAttribute(int type, String name) {
		for (int i = 0; i < attributeNames.size(); i++)
			if (attributeTypes.get(i) == type && attributeNames.get(i).equals(name))
				return i + 1;
		return 0;
	}

	public int newAttribute(int type, String name, DataType dataType, AttributeKind kind) {
		attributeNames.add(name);
		attributeTypes.add(type);
		values.put(attributeNames.size(), new HashMap<Long, String>());
		return attributeNames.size();
	}

	public List<Integer> findAttributes(int type) {
		List<Integer> attributes = new ArrayList<Integer>();
		for (int i = 0; i < attributeTypes.size(); i++)
			if (attributeTypes.get(i) == type)
				attributes.add(i + 1);
		return attributes;
	}

	public Named getAttribute(int attribute) {
		return new Named(attributeNames.get(attribute - 1));
	}

	public long newNode(int type) {
		long oid = objectTypes.size() + 1;
		objectTypes.put(oid, type);
		return oid;
	}

	public Set<Long> newNodes(int count, int type) {
		Set<Long> nodes = new LinkedHashSet<Long>();
		for (int i = 0; i < count; i++)
			nodes.add(newNode(type));
		return nodes;
	}

	public int getObjectType(long oid) {
		return objectTypes.get(oid);
	}

	public void setAttribute(long oid, int attribute, Value value) {
		setString(oid, attribute, value.getString());
	}

	public long findObject(int attribute, Value value) {
		return findObject(attribute, value.getString());
	}

	/** setAttribute without sparksee: the other stand-ins use it. */
	public void setString(long oid, int attribute, String value) {
		values.get(attribute).put(oid, value);
	}

	public String getString(long oid, int attribute) {
		return values.get(attribute).get(oid);
	}

	/** findObject without sparksee: the first node whose attribute holds the value, or 0. */
	public long findObject(int attribute, String value) {
		if (values.containsKey(attribute))
			for (Map.Entry<Long, String> entry : values.get(attribute).entrySet())
				if (entry.getValue().equals(value))
					return entry.getKey();
		return 0;
	}

	public int countNodes(int type) {
		int count = 0;
		for (int objectType : objectTypes.values())
			if (objectType == type)
				count++;
		return count;
	}
}
