package unnamed;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts the files whose name matches a wildcard pattern: '*' stands for any run of characters
 * and '?' for one character; the rest is literal and case-sensitive (FileHandler's duplicate
 * search, "1700000*.json").
 */
public final class WildcardFilter implements FileFilter {
    public final Pattern pattern;

    public WildcardFilter(String wildcard) {
        StringBuilder regex = new StringBuilder();
        for (String part : wildcard.split("((?<=[*?])|(?=[*?]))")) {
            if ("*".equals(part)) {
                regex.append(".*");
            } else if ("?".equals(part)) {
                regex.append('.');
            } else if (!part.isEmpty()) {
                regex.append(Pattern.quote(part));
            }
        }
        this.pattern = Pattern.compile(regex.toString());
    }

    @Override
    public boolean accept(File file) {
        return pattern.matcher(file.getName()).matches();
    }
}
