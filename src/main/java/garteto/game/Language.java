/*
 * Converts between the six display names in languageNames and the codes in
 * ActionListener.languageCodes, pairing entries by index. Both lookups ignore case and fall back
 * to index 0 for anything unmatched, so unknown input still yields a value, while null input
 * throws.
 */
package garteto.game;

import garteto.util.ActionListener;

public class Language {
    /**
     * Order must match ActionListener.languageCodes, since both methods pair entries by index.
     */
    public static String[] languageNames = {"English", "Portuguese", "Russian", "German", "Spanish", "Italian"};
    
    /**
     * Example: "german" matches index 3 and returns languageCodes[3]; "French" matches nothing and
     * returns languageCodes[0].
     */
    public static String toLanguageCode(String languageName){
       if(languageName.equalsIgnoreCase(Language.languageNames[0])){
         return ActionListener.languageCodes[0];
       }
       else if(languageName.equalsIgnoreCase(Language.languageNames[1])){
          return ActionListener.languageCodes[1];
       }
       else if(languageName.equalsIgnoreCase(Language.languageNames[2])){
          return ActionListener.languageCodes[2];
       }
       else if(languageName.equalsIgnoreCase(Language.languageNames[3])){
       	  return ActionListener.languageCodes[3]; 
       }
       else if(languageName.equalsIgnoreCase(Language.languageNames[4])){
     	  return ActionListener.languageCodes[4]; 
       }
       else if(languageName.equalsIgnoreCase(Language.languageNames[5])){
    	  return ActionListener.languageCodes[5]; 
      }
       
      return ActionListener.languageCodes[0];
    }
    
    public static String toLanguageName(String languageCode){
    	if(languageCode.equalsIgnoreCase(ActionListener.languageCodes[0])){
            return Language.languageNames[0];
        }
        else if(languageCode.equalsIgnoreCase(ActionListener.languageCodes[1])){
        	return Language.languageNames[1];
        }
        else if(languageCode.equalsIgnoreCase(ActionListener.languageCodes[2])){
        	return Language.languageNames[2];
        }
        else if(languageCode.equalsIgnoreCase(ActionListener.languageCodes[3])){
           return Language.languageNames[3]; 
        }
        else if(languageCode.equalsIgnoreCase(ActionListener.languageCodes[4]) || languageCode.equalsIgnoreCase("sp")){
        	return Language.languageNames[4]; 
        }
        else if(languageCode.equalsIgnoreCase(ActionListener.languageCodes[5])){
        	return Language.languageNames[5]; 
       }
        
      // Unknown codes fall back to the first name, keeping the result non-null.
      return Language.languageNames[0]; 
    }
}
