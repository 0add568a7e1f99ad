package org.syritro.ws.kegg;

public enum Database {
	/** Information of MAP Pathway Titles (MAP Numbers) and all pathways 
	 * with module information */
	pathway, 
	/** Hierarchy classification of biological objects, such as the pathway titles */
	brite, 
	/** List of modules with title, size, and number of references */
	module, 
	/** Information of disease list with ICD, OMIM, drug, gene, and reference information */
	disease, 
	/** Information of drug entries with molecular formula, mass distribution, 
	 * NDC and JAN codes, and drug target information */
	drug,
	/** Information of environ entries with molecular formula, 
	 * mass distribution, composition, and reaction information */
	environ, 
	/** Information of KO entries with gene composition information 
	 * and number of entries */
	ko,
	/** Information of genome entries with gene composition information */
	genome, 
	/** Information of compound entries with molecular formula and mass information */
	compound, 
	/** Information of glycan entries with composition formula, 
	 * mass information, and related compound number */
	glycan, 
	/** Reaction entries */
	reaction, 
	/** Information of RPAIR (reactant pair) entries with formula, mass, 
	 * and atom mapping information */
	rpair, 
	/** Information of RCLASS (RP/RC class) entries with RCLASS, mapping 1, 
	 * mapping 2, mapping 3, cofactor, and reactant name information */
	rclass, 
	/** Enzyme entries */
	enzyme, 
	/** List of organisms (T numbers) */
	genomes, 
	/** Information of genes with organism, mol type (e.g. DNA), name, definition, 
	 * reference information and pathway information */
	genes, 
	/** Compound or Glycan entries within each metabolic pathway or 
	 * contained in a biochemical compound category */
	ligand, 
	/** A union of all databases: composed of the following databases: 
	 * pathway, brite, module, disease, drug, environ, ko, genome, compound, 
	 * glycan, reaction, rpair, rclass, enzyme */
	kegg
}
