/*
 * Answers each request by splitting its path at slashes and dispatching on the first segment;
 * helpers throw Answer for a bad or unknown request, and handle turns that into the status and a
 * one-line plain-text body.
 */
package keggrest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.syritro.workspace.Workbench;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for KEGG's REST service (stubs/), which these machines cannot reach: an HTTP server on
 * this machine that answers list, link, get .../kgml, conv and info from its own small data files
 * (organism.tsv, genes.tsv, link.tsv beside it). An unknown operation gets 400, an unknown id 404.
 * Its main starts it and the workbench with kegg.rest pointed at it.
 */
public class KeggRestStandIn {
	private final List<String[]> organisms = read("organism.tsv");
	private final List<String[]> genes = read("genes.tsv");
	private final List<String[]> links = read("link.tsv");
	private final HttpServer server;

	public KeggRestStandIn(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** The base address to set as kegg.rest. */
	public String getUrl() {
		return "http://localhost:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private static List<String[]> read(String name) {
		List<String[]> rows = new ArrayList<String[]>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				KeggRestStandIn.class.getResourceAsStream(name), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null)
				rows.add(line.split("\t"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return rows;
	}

	private static class Answer extends Exception {
		private static final long serialVersionUID = 1L;
		final int status;

		Answer(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		String[] request = exchange.getRequestURI().getPath().substring(1).split("/");
		int status = 200;
		String body;
		boolean kgml = request[0].equals("get");
		try {
			body = answer(request);
		} catch (Answer e) {
			status = e.status;
			body = e.getMessage() + "\n";
			kgml = false;
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", kgml ? "text/xml" : "text/plain");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(bytes);
		}
	}

	private String answer(String[] request) throws Answer {
		String operation = request[0];
		// list here knows only organism and organism codes, so list/pathway gets 404, unlike KEGG,
		// which lists its pathways.
		if (operation.equals("list") && request.length == 2)
			return request[1].equals("organism") ? lines(organisms) : geneList(request[1]);
		if (operation.equals("link") && request.length == 3)
			return lines(pathwayLinks(request[2], request[1]));
		// Only get/<id>/kgml is answered; KEGG's get also returns flat entries and other formats,
		// which this stub refuses with 400.
		if (operation.equals("get") && request.length == 3 && request[2].equals("kgml"))
			return kgml(request[1]);
		if (operation.equals("conv") && request.length == 3)
			return conv(request[1], request[2]);
		if (operation.equals("info") && request.length == 2)
			return info(request[1]);
		throw new Answer(400, "Bad request");
	}

	private static String lines(List<String[]> rows) {
		StringBuilder sb = new StringBuilder();
		for (String[] row : rows)
			sb.append(String.join("\t", row)).append('\n');
		return sb.toString();
	}

	private String[] organism(String code) throws Answer {
		for (String[] organism : organisms)
			if (organism[1].equals(code))
				return organism;
		throw new Answer(404, "Not found");
	}

	private List<String[]> genes(String code) throws Answer {
		organism(code);
		List<String[]> rows = new ArrayList<String[]>();
		for (String[] gene : genes)
			if (gene[0].startsWith(code + ":"))
				rows.add(gene);
		return rows;
	}

	private String geneList(String code) throws Answer {
		StringBuilder sb = new StringBuilder();
		for (String[] gene : genes(code))
			sb.append(gene[0]).append('\t').append(gene[1]).append('\n');
		return sb.toString();
	}

	/** The pathway's link rows whose gene is of the organism (any organism for null). */
	private List<String[]> pathwayLinks(String pathway, String code) throws Answer {
		List<String[]> rows = new ArrayList<String[]>();
		for (String[] link : links)
			if (link[0].equals("path:" + pathway) && (code == null || link[1].startsWith(code + ":")))
				rows.add(link);
		if (rows.isEmpty())
			throw new Answer(404, "Not found");
		return rows;
	}

	private String kgml(String pathway) throws Answer {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\"?>\n<pathway name=\"path:")
				.append(pathway).append("\">\n");
		int id = 1;
		// Each link becomes a bare gene entry with only a graphics name, unlike KEGG's KGML, which
		// also gives coordinates and relations.
		for (String[] link : pathwayLinks(pathway, null)) {
			sb.append("  <entry id=\"").append(id++).append("\" name=\"").append(link[1])
					.append("\" type=\"gene\">\n    <graphics name=\"").append(symbol(link[1]))
					.append("\"/>\n  </entry>\n");
		}
		return sb.append("</pathway>\n").toString();
	}

	private String symbol(String gene) {
		for (String[] row : genes)
			if (row[0].equals(gene))
				return row[1];
		return gene;
	}

	/** Source ids first: conv/hsa/uniprot gives "up:P55211 TAB hsa:842". */
	private String conv(String target, String source) throws Answer {
		boolean toUniprot = target.equals("uniprot");
		if (toUniprot == source.equals("uniprot"))
			throw new Answer(400, "Bad request");
		StringBuilder sb = new StringBuilder();
		for (String[] gene : genes(toUniprot ? source : target)) {
			if (toUniprot)
				sb.append(gene[0]).append('\t').append(gene[2]).append('\n');
			else
				sb.append(gene[2]).append('\t').append(gene[0]).append('\n');
		}
		return sb.toString();
	}

	private String info(String database) throws Answer {
		String title = "KEGG stand-in";
		String code = null;
		if (!database.equals("kegg")) {
			title = organism(database)[2];
			code = database;
		}
		Set<String> pathways = new LinkedHashSet<String>();
		int geneCount = 0;
		for (String[] link : links)
			if (code == null || link[1].startsWith(code + ":"))
				pathways.add(link[0]);
		for (String[] gene : genes)
			if (code == null || gene[0].startsWith(code + ":"))
				geneCount++;
		String indent = String.format("%-17s", "");
		return String.format("%-17s%s%n", database, title)
				+ (code == null ? indent + organisms.size() + " organisms\n" : "")
				+ indent + pathways.size() + " pathways\n"
				+ indent + geneCount + " genes\n";
	}

	/** Starts the stand-in on a free port and the workbench pointed at it. */
	public static void main(String[] args) throws Exception {
		KeggRestStandIn standIn = new KeggRestStandIn(0);
		System.setProperty("kegg.rest", standIn.getUrl());
		System.out.println("KEGG REST stand-in at " + standIn.getUrl());
		Workbench.main(args);
	}
}
