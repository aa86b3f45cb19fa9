package ar.com.velnobex.db.scr;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SqlParser {
  /**
   * Statements are split on this character, not on ';', so semicolons inside a statement such as a
   * trigger body stay with it.
   */
  public static final char SEPARADOR = '^' ;
  
  /**
   * The asset stream is closed in finally, even when reading or splitting throws.
   */
  public static List<String> parseSqlFile(String sqlFile, AssetManager assetManager) throws IOException {
    InputStream inputStream = assetManager.open(sqlFile);
    try {
      return parseSqlFile(inputStream);
    } finally {
      inputStream.close();
    }
  }
  
  public static List<String> parseSqlFile(InputStream inputStream) throws IOException {
    String sqlScript = getScript(inputStream) ;
    return splitSqlScript(sqlScript, SEPARADOR) ;
  }
  
  /**
   * Keeps every line and its line break, so a -- comment still ends where its line did. The reader
   * uses the platform default charset.
   */
  private static String getScript(InputStream inputStream) throws IOException {
    StringBuilder sqlScript = new StringBuilder() ;
    InputStreamReader isr = null ;
    try {
      isr = new InputStreamReader(inputStream);
      BufferedReader buffreader = null ;
      try {
        buffreader = new BufferedReader(isr);
        String line;
        while ((line = buffreader.readLine()) != null) sqlScript.append(line + "\n");
      } finally {
        buffreader.close();
      }
    } finally {
      isr.close();
    }

    return sqlScript.toString() ;
  }
  
  private static String removeComments(InputStream inputStream) throws IOException {
    StringBuilder  
    sqlCommands  = new StringBuilder();
    InputStreamReader isr = new InputStreamReader(inputStream);
    try {
      BufferedReader bufferedreader = new BufferedReader(isr);
      try {
        String line, tline ;
        String startComment = null ;
        while((line = bufferedreader.readLine())!=null) {
          tline = (line.trim()) + " " ;
          if(startComment==null) {
            if(tline.startsWith("/*")) {
              if(!tline.endsWith("}")) startComment = "/*" ;
              continue ;
            }
            if(tline.startsWith("{")) {
              if(!tline.endsWith("}")) startComment = "{" ;
              continue ;
            }
            if((tline.startsWith("--"))||(tline.equals(""))) continue ;
            else sqlCommands.append(tline);
          }
          else {
            if(startComment.equals("/*")) {
              if(tline.endsWith("*/")) startComment = null ;
              continue ;
            }
            else {
              if(startComment.equals("{")) {
                if(tline.endsWith("}")) startComment = null ;
                continue ;
              }
            }
          }
        }
      } finally {
        bufferedreader.close();
      }
    } finally {
      isr.close();
    }
    return sqlCommands.toString() ;
  }
  
  /**
   * A delimiter counts only outside single quotes. Each quote flips the state, so a doubled ''
   * cancels out. For example, "a;^ b 'x^y' ^^" gives ["a;", "b 'x^y'"]. Empty pieces between
   * delimiters are dropped, and each piece is trimmed.
   */
  private static List<String> splitSqlScript(String script, char delim) {
    List<String>  statements  = new ArrayList<String>();
    StringBuilder sb          = new StringBuilder();
    boolean isAmbIn = false ;
    char[] c = script.toCharArray() ;
    for(int i=0; i<script.length(); i++) {
      if(c[i]=='\'') isAmbIn = !isAmbIn ;
      if((c[i]==delim)&&(!isAmbIn)) {
        if (sb.length() > 0) {
          String str = sb.toString().trim();
          statements.add(str);
          sb = new StringBuilder();
        }
      }
      else sb.append(c[i]);
    }
    // Text after the last delimiter is kept when not blank, so a final statement needs no trailing
    // delimiter.
    String str = sb.toString().trim();
    if((str.length()>0)&&
       (!str.equals("\n"))) 
          statements.add(sb.toString().trim());
    return statements;
  }
}
