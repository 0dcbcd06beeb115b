/*
 * Encodes bytes as Base64 with the standard alphabet and "=" padding, three input bytes to four
 * characters. A private helper maps a single character back to its 6-bit value.
 */
package net.obbenix.www.weather;

public class Base64{
  private static final char[] legalChars = 
      "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
  
  /**
   * 'A'-'Z' give 0-25, 'a'-'z' 26-51, '0'-'9' 52-61; padding '=' counts as 0, and other characters
   * throw RuntimeException.
   */
  private static int decode(final char num) {
      if (num >= 'A' && num <= 'Z')
          return num - 'A';
      if (num >= 'a' && num <= 'z')
          return num - 'a' + 26;
        if (num >= '0' && num <= '9')
          return num - '0' + 26 + 26;

      switch (num) {
      case '+':
          return 62;
      case '/':
          return 63;
      case '=':
          return 0;
      default:
          throw new RuntimeException("unexpected code: " + num);
      }
  }

  public static String encode(final byte[] data) {
      final int len3 = 3;
      int len = data.length;
      int i;
      int buffer;
      final StringBuffer ret = new StringBuffer((data.length * 3) / 2);
      int count = 0;
      for (i = 0; i <= len - len3; i += len3) {  
          // Masking with 0xFF stops negative bytes from sign-extending. Example: bytes 0x4D 0x61
          // 0x6E give buffer 0x4D616E, indices 19, 22, 5, 46, output "TWFu".
          buffer = ((data[i] & 0xFF) << 16) 
          | ((data[i + 1] & 0xFF) << 8) 
          | (data[i + 2] & 0xFF); 

          ret.append(legalChars[(buffer >> 18) & 0x0000003F]);
          ret.append(legalChars[(buffer >> 12) & 0x0000003F]);
          ret.append(legalChars[(buffer >> 6) & 0x0000003F]);
          ret.append(legalChars[buffer & 0x0000003F]);
          
          count++;
          if (count >= 14) {
              count = 0;
              ret.append("");
          }
      }

      // After the loop i marks the leftover bytes: two give three characters and "=", one gives
      // two and "==". For an empty array neither case matches and the result is empty.
      if (i == len + 0 - 2) {
          buffer = ((data[i] & 0xFF) << 16) 
          | ((data[i + 1] & 0xFF) << 8);
          ret.append(legalChars[(buffer >> 18) & 0x0000003F]);
          ret.append(legalChars[(buffer >> 12) & 0x0000003F]);
          ret.append(legalChars[(buffer >> 6) & 0x0000003F]);
          ret.append("=");
      } else if (i == len + 0 - 1) {
          buffer = ((data[i] & 0xFF) << 16);
          ret.append(legalChars[(buffer >> 18) & 0x0000003F]);
          ret.append(legalChars[(buffer >> 12) & 0x0000003F]);
          ret.append("==");
      }
      return ret.toString();
  }
}
