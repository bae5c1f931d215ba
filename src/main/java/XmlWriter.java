/*
 * Abstract XML writer that tracks prefix bindings in a NameScope chain held by namespaceContext
 * and writes the xmlns declarations that attributes need. writeNamespacedAttribute reuses or
 * invents a prefix in the writer-wide scope. writeQualifiedAttribute resolves a prefix in a scope
 * supplied by the caller, passes the qualified name to writeNamespaceDecl, then declares the
 * bindings that scope adds over the writer-wide one. Subclasses supply the real output.
 */
import java.io.IOException;
import java.io.Writer;

public abstract class XmlWriter extends Writer {
  /**
   * Holds the namespace bindings currently in scope.
   */
  protected ListNode namespaceContext;

  {
    // Starts as a single node holding NameScope.EMPTY; the namespace methods read and replace this
    // node's item.
    this.namespaceContext =
        new ListNode(null, NameScope.EMPTY, null);
  }

  /**
   * Writes an attribute.
   *
   * @param name the name of the attribute.
   * @param value the value of the attribute.
   */
  public abstract void writeAttribute(final String name, final String value)
      throws IOException;

  /**
   * Writes a namespaced attribute, declaring a new prefix when the namespace
   * has none yet.
   */
  public final void writeNamespacedAttribute(String namespace,
      final String localName, final String value) throws IOException {
    if (namespace == null || "".equals(namespace)) {
      writeAttribute(localName, value);
    } else {
      String prefix
          = this.namespaceContext.item.findKey(namespace);
      if (prefix == null || prefix.equals("")) {
        // Tries p0, p1, p2 in turn until one is unbound in the current scope; with p0 already
        // taken, p1 is declared.
        for (int num = 0;; ++num) {
          prefix = "p" + num;
          if (namespaceContext.item.lookup(prefix) == null) {
            break;
          }
        }

        // The binding is pushed onto the writer-wide scope, so later attributes in this namespace
        // reuse the prefix.
        namespaceContext.item =
            new NameScope(namespaceContext.item, prefix, namespace);

        writeAttribute("xmlns:" + prefix, namespace);
      }

      writeAttribute(prefix + ':' + localName, value);
    }
  }

  public final void writeQualifiedAttribute(NameScope theNamespaceContext,
      String namespace, String name) throws IOException {
    if (theNamespaceContext == null) {
      theNamespaceContext = this.namespaceContext.item;
    }

    if (namespace == null) {
      namespace = "";
    }

    String prefix = theNamespaceContext.findKey(namespace);
    if (prefix == null) {
      // An unbound namespace is bound to the empty prefix only in the local scope; the writer-wide
      // scope is not changed.
      prefix = "";
      theNamespaceContext =
          new NameScope(theNamespaceContext, prefix, namespace);
    }

    String qualifiedName;
    if (prefix.length() == 0) {
      qualifiedName = name;
    } else {
      qualifiedName = prefix + ':' + name;
    }

    NameScope globalNamespaceContext = namespaceContext.item;
    writeNamespaceDecl(theNamespaceContext, qualifiedName);

    // Walks from the given scope through its parents up to the writer-wide scope or the root,
    // declaring each binding still visible there that the writer-wide scope maps differently, and
    // skipping those hidden by a nearer binding with the same key.
    if (theNamespaceContext != globalNamespaceContext) {
      // Write out any explicit namespace declarations.
      for (NameScope current = theNamespaceContext;; ) {
        String key = current.getKey();
        String value = current.getValue();

        if (theNamespaceContext.lookup(key).equals(value)
            && !value.equals(globalNamespaceContext.lookup(key))) {
          writeAttribute(key.equals("") ?
              "xmlns" : "xmlns:" + key, value);
        }

        current = current.getParent();
        if (current == null) {
          break;
        } else if (current == globalNamespaceContext) {
          break;
        }
      }
    }
  }

  protected abstract void writeNamespaceDecl(
      NameScope theNamespaceContext, String qualifiedName) throws IOException;

  public abstract void writeEntity(int i, String s) throws IOException;

  public abstract void flushOutput() throws IOException;
}
