/*
 * Checks a structured-data property's value against a JSON Schema read from a URL, and reports a
 * schema failure as one error entry. validate opens and reads the whole schema on every call, then
 * parses and loads it with the jsonsKema library. It then parses the property's value as JSON and
 * runs the compiled validator on it. The three apply overloads pass this validator, the rule and
 * the container or property to ValidatorDefaults helpers.
 */
package net.fortuna.ical4j.validate.schema;

import com.github.erosb.jsonsKema.JsonParser;
import com.github.erosb.jsonsKema.JsonValue;
import com.github.erosb.jsonsKema.Schema;
import com.github.erosb.jsonsKema.SchemaLoader;
import com.github.erosb.jsonsKema.ValidationFailure;

import java.util.stream.Collectors;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.fortuna.ical4j.model.ComponentContainer;
import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.PropertyContainer;
import net.fortuna.ical4j.model.property.StructuredData;
import net.fortuna.ical4j.validate.ValidationEntry;
import net.fortuna.ical4j.validate.ValidationException;
import net.fortuna.ical4j.validate.ValidationResult;
import net.fortuna.ical4j.validate.ValidationRule;
import net.fortuna.ical4j.validate.Validator;

import unnamed.ValidatorDefaults;

public class JsonSchemaValidator implements Validator<StructuredData> {

    /**
     * The schema is fetched again from this URL on each validate call; the loaded schema is not
     * kept between calls.
     */
    private final URL schemaUrl;

    public JsonSchemaValidator(URL schemaUrl) {
        this.schemaUrl = schemaUrl;
    }

    /**
     * @see Validator#validate(Object)
     */
    @Override
    public ValidationResult validate(StructuredData data) {

        ValidationResult result = new ValidationResult();

        // Try-with-resources closes the stream on every exit path, including when parsing or
        // validation throws.
        try (InputStream stream = this.schemaUrl.openStream()) {

            // The schema bytes are always decoded as UTF-8, and the lines are rejoined with a
            // single newline, whatever line endings the source uses.
            String content = new BufferedReader(new InputStreamReader(stream,
                    StandardCharsets.UTF_8)).lines().collect(Collectors.joining("\n"));

            JsonValue schemaJson = new JsonParser(content).parse();
            SchemaLoader loader = new SchemaLoader(schemaJson);
            Schema schema = loader.load();
            com.github.erosb.jsonsKema.Validator validator = com.github.erosb.jsonsKema.Validator.forSchema(schema);
            // Only IOException is caught below, so any other exception from parsing the property
            // value or loading the schema leaves the method as thrown.
            JsonParser dataParser = new JsonParser(data.getValue());
            JsonValue value = dataParser.parse();
            // A null failure means the value conforms, and the result stays empty; otherwise
            // exactly one entry is added, carrying the failure's message and the property name.
            ValidationFailure validate = validator.validate(value);
            if (validate != null) {
                result.getEntries().add(new ValidationEntry(validate.getMessage(), ValidationEntry.Severity.ERROR, data.getName()));
            }

            return result;
        } catch (IOException e) {
            // Any failure to open or read the schema becomes a ValidationException with only this
            // fixed message, so no partial result is returned.
            throw new ValidationException("Unable to retrieve schema");
        }
    }

    /**
     * @see Validator#apply(ValidationRule, String, ComponentContainer)
     */
    @Override
    public final List apply(ValidationRule rule, String context, ComponentContainer componentContainer) {
        // Each overload hands itself to the shared helper, so rule handling for containers and
        // properties stays in one place.
        return ValidatorDefaults.applyToComponentContainer(this, rule, context, componentContainer);
    }

    /**
     * @see Validator#apply(ValidationRule, String, PropertyContainer)
     */
    @Override
    public final List apply(ValidationRule rule, String context, PropertyContainer propertyContainer) {
        return ValidatorDefaults.applyToPropertyContainer(this, rule, context, propertyContainer);
    }

    /**
     * @see Validator#apply(ValidationRule, Property)
     */
    @Override
    public final List apply(ValidationRule rule, Property property) {
        return ValidatorDefaults.applyToProperty(this, rule, property);
    }
}
