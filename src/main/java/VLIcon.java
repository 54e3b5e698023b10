/*
 * Wraps an image loaded from the given file path as an ImageIcon, keeping that path with a display
 * name and an integer token fixed at construction.
 */
import javax.swing.ImageIcon;

public class VLIcon extends ImageIcon
{
  private String name;
  private int token;
  private String file_name;

  public VLIcon(String new_file_name, String new_name, int new_token)
  {
    super(new_file_name);
    this.file_name = new_file_name;
    this.token = new_token;
    this.name = new_name;

  }
  
  public String getName()
  {
    return name;
  }
  
  public String getFileName()
  {
    return file_name;
  }
  
  public int getToken()
  {
    return token;
  }
}
