/*
 * Opens a small visible window with one text area for code; setCode appends, so clearCodeArea must
 * come first to replace the shown text.
 */
import javax.swing.JFrame;
import javax.swing.JTextArea;

public class CodeWindow extends JFrame
{
   JTextArea codeArea = new JTextArea(20, 20);
   public CodeWindow()
   {
      this.setTitle("Code Window");
      this.setSize(300, 300);
      this.getContentPane().add(codeArea);
      this.setVisible(true);
   }
   
   public void clearCodeArea()
   {
      codeArea.setText("");
   }
   
   public void setCode(String code)
   {
      codeArea.append(code);
   }
}
