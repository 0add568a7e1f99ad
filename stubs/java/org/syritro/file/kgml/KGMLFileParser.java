package org.syritro.file.kgml;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.syritro.dex.ObservableGraph;
import org.syritro.workspace.WorkspaceGraph;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import com.sparsity.sparksee.gdb.AttributeKind;
import com.sparsity.sparksee.gdb.DataType;

/**
 * Stand-in for the workbench's KGML importer (stubs/): each KGML entry element becomes a node of
 * the entry's type whose "name" attribute holds the entry's name; a name already in the graph is
 * not added again.
 */
public class KGMLFileParser {
	private final String fileName;
	private final WorkspaceGraph graph;

	public KGMLFileParser(InputStream is, String fileName, WorkspaceGraph graph) {
		this.fileName = fileName;
		this.graph = graph;
	}

	public void buildGraph(InputStream is, String fileName) throws IOException {
		ObservableGraph og = graph.getObservableGraph();
		NodeList entries;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			entries = factory.newDocumentBuilder().parse(is).getElementsByTagName("entry");
		} catch (ParserConfigurationException | SAXException e) {
			throw new IllegalStateException(fileName + " is not KGML", e);
		}
		for (int i = 0; i < entries.getLength(); i++) {
			Element entry = (Element) entries.item(i);
			int type = og.findType(entry.getAttribute("type"));
			if (type == 0)
				type = og.newNodeType(entry.getAttribute("type"));
			int name = og.findAttribute(type, "name");
			if (name == 0)
				name = og.newAttribute(type, "name", DataType.String, AttributeKind.Basic);
			if (og.findObject(name, entry.getAttribute("name")) == 0)
				og.setString(og.newNode(type), name, entry.getAttribute("name"));
		}
	}

	/** The unit the graph was built from: the file's name. */
	public Object getUnit(Collection<Object> data, Collection<Object> dependencies, Object parent) {
		return fileName;
	}
}
