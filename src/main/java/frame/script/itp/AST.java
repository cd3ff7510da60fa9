package frame.script.itp;

/**
 * A node in an abstract syntax tree. This class is effectively an empty
 * interface.
 */
class AST
{
    /**
     * The base node lists nothing and returns null rather than an empty array.
     */
    String[] listNodes()
    {
        return null;
    }
}
