<?xml version="1.0" encoding="UTF-8"?>
<StyledLayerDescriptor version="1.0.0" xmlns="http://www.opengis.net/sld">
  <NamedLayer><UserStyle><FeatureTypeStyle><Rule>
    <Name>river</Name>
    <LineSymbolizer><Stroke><SvgParameter name="stroke">#0000FF</SvgParameter></Stroke></LineSymbolizer>
  </Rule></FeatureTypeStyle></UserStyle></NamedLayer>
</StyledLayerDescriptor>
