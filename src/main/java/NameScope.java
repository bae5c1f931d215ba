/**
 * Forms a chain of key/value bindings in which each node links to an outer parent, with EMPTY as a
 * shared root node. lookup walks outward from a node and returns the nearest value for a key, so
 * inner bindings hide outer ones.
 */
public final class NameScope
{
    public static final NameScope EMPTY;
    private String key;
    private String value;
    private NameScope parent;
    
    public NameScope(final NameScope parent, final String key, final String value) {
        this.parent = parent;
        this.key = key;
        this.value = value;
    }
    
    public final String getValue() {
        return this.value;
    }
    
    public final String getKey() {
        return this.key;
    }
    
    public final NameScope getParent() {
        return this.parent;
    }
    
    public final String lookup(final String s) {
        NameScope nameScope = this;
        do {
            if (s.equals(nameScope.key)) {
                return nameScope.value;
            }
        } while ((nameScope = nameScope.parent) != null);
        return null;
    }
    
    /**
     * Reverse lookup that returns the nearest key bound to the value, skipping a key that a nearer
     * node rebinds. Example: outer p=u under inner p=v gives findKey("u") = null.
     */
    public final String findKey(final String anObject) {
        NameScope nameScope = this;
        do {
            if (anObject.equals(nameScope.value)) {
                if (anObject.equals(this.lookup(nameScope.key))) {
                    return nameScope.key;
                }
            }
        } while ((nameScope = nameScope.parent) != null);
        return null;
    }
    
    static {
        EMPTY = new NameScope(null, "", "");
    }
}
