/**
 * Plain holder of item text fields; the constructor ignores its table.
 */
final class ParseItem {
	
	ParseItem(CellTable table) {
	}

	String label;
	String url;
	String title;
	String author;
	String date;
	String summary;

}//ParseItem class
