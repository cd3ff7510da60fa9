package frame.script.itp;

/**
 * Node in the abstract syntax tree (AST).
 */
class Node
{
	/**
	 * Line number for this node; 0 until assigned.
	 */
	int line;
}
