import java.io.IOException;

public class ParseException extends IOException{
   private Exception cause;

   /**
    * Construct a new instance of this exception.
    * @param message the detailed message for the exception.
    */
   public ParseException(String message, Exception ex, int line, int col) {
      // The message reads "<message> @line:col", with "ParseException" when message is null.
      super((message==null?"ParseException":message)+" @"+line+":"+col);
      cause=ex;
   }

   public void printStackTrace() {
     super.printStackTrace();
      if (cause!=null) cause.printStackTrace();
   }
} // end ParseException
