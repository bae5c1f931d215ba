/**
 * A node in a singly linked list. Holds the element data and a reference to
 * the next node in the chain.
 */
public final class ListNode {

    /**
     * The next node in the list.
     */
    public ListNode next;

    /**
     * The element (payload) stored in this node.
     */
    public NameScope item;
    public String label;

    /**
     * Sets all three fields as given; passing the current head as next prepends this node.
     */
    public ListNode(ListNode next, NameScope item, String label) {
        this.next = next;
        this.item = item;
        this.label = label;
    }
}
