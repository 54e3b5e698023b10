/*
 * Runs VlParser on token strings of space-separated integers. parseCode gives success or failure,
 * getCodeDescription gives one line per command, getGroups gives each command's token positions,
 * and getErrorIndex gives the failing position.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** VlParser's main and the commands it accepts. */
public class VlParserTest
{
   @Test
   public void mainPrintsEachCommandTokenWithItsPosition()
   {
      PrintStream out = System.out;
      ByteArrayOutputStream printed = new ByteArrayOutputStream();
      // System.out is restored in finally, even if main throws.
      System.setOut(new PrintStream(printed, true));
      try
      {
         VlParser.main(new String[0]);
      }
      finally
      {
         System.setOut(out);
      }
      // Line separators are normalised so the comparison holds on every platform.
      assertEquals("2 1\n4 3\n5 4\n1 5\n", printed.toString().replace(System.lineSeparator(), "\n"));
   }

   @Test
   public void eachCommandGetsItsDescriptionAndGroup()
   {
      VlParser parser = new VlParser("0 2 3 0 4 0 5 1 5 1 2 3 2 3 4 5 6");
      assertTrue(parser.parseCode());
      assertEquals("Remove_Bid_Room\nLogout\nRemove_Category\nList_Categories\n List_Bid_Rooms\n"
            + "Add_New_Bid_Room\nLogin\nAdd_New_Category\n", parser.getCodeDescription());
      // Each group string joins one command's token positions; for example, tokens 0 2 3 give
      // "0:1:2:".
      assertArrayEquals(new Object[] {"0:1:2:", "3:4:", "5:6:", "7:8:", "9:10:11:", "12:13:", "14:", "15:"},
            parser.getGroups());
   }

   @Test
   public void theErrorIndexNamesTheWrongToken()
   {
      // Each program is paired with the index of the token it fails on. For example, "4 7 6" fails
      // at 1 and "3 6" at 0.
      String[] programs = {"8 4 6", "4 7 6", "3 6", "4 3 6", "0 1 6", "0 8 6", "1 4 6", "2 4 6", "4 1 4 6"};
      int[] wrong = {0, 1, 0, 1, 0, 0, 0, 0, 1};
      for(int i = 0; i < programs.length; i++)
      {
         VlParser parser = new VlParser(programs[i]);
         assertFalse(programs[i], parser.parseCode());
         assertEquals(programs[i], wrong[i], parser.getErrorIndex());
         assertTrue(parser.getCodeDescription().endsWith("ERROR!!!\n"));
      }
   }
}
